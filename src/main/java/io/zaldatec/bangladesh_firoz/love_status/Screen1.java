/*
 * A screen that builds a FirebaseDB and a Custom_Download component when it opens and keeps three
 * settings that the database reports in its g$ fields. Form calls $define from onCreate and then
 * hands every component event to dispatchEvent. Only FirebaseDB1's DataChanged is handled here,
 * and all other events go to Form. The handler tries three rules in order and stores the value in
 * the field of the first rule that holds, or keeps nothing when none holds.
 */
package io.zaldatec.bangladesh_firoz.love_status;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.FirebaseDB;
import com.google.appinventor.components.runtime.Form;
import com.google.youngandroid.runtime;

import gnu.lists.LList;
import gnu.mapping.SimpleSymbol;

import yt.DeepHost.Custom_Download.Custom_Download;

public class Screen1 extends Form {
   static final SimpleSymbol Lit32 = new SimpleSymbol("value");
   static final SimpleSymbol Lit638 = new SimpleSymbol("tag");
   static final SimpleSymbol Lit1 = new SimpleSymbol("any");
   static final SimpleSymbol Lit2 = new SimpleSymbol("text");
   /**
    * These are two-entry type lists of the any and text symbols, the shape that callYailPrimitive
    * takes for a primitive with two arguments.
    */
   static final LList Lit639 = LList.list2(Lit1, Lit1);
   static final LList Lit640 = LList.list2(Lit2, Lit2);
   static final LList Lit644 = LList.list2(Lit1, Lit1);
   static final LList Lit645 = LList.list2(Lit2, Lit2);
   static final LList Lit646 = LList.list2(Lit1, Lit1);
   static final LList Lit647 = LList.list2(Lit1, Lit1);
   static final LList Lit648 = LList.list2(Lit1, Lit1);
   public FirebaseDB FirebaseDB1;
   public Custom_Download Custom_Download1;
   /**
    * These fields start as the empty string, so a setting that no DataChanged has stored reads as
    * empty text.
    */
   public Object g$more_app_ic = "";
   public Object g$app_link = "";
   public Object g$update_1 = "";

   @Override
   public void $define() {
      this.FirebaseDB1 = new FirebaseDB(this);
      this.Custom_Download1 = new Custom_Download(this);
   }

   @Override
   public boolean dispatchEvent(Component component, String eventName, Object[] args) {
      // Components are compared by identity, so an event with this name from any other component
      // still goes to Form.
      if (component == this.FirebaseDB1 && eventName.equals("DataChanged")) {
         try {
            // args[0] is the tag and args[1] is the value, the order in which
            // FirebaseDB.DataChanged dispatches them.
            this.FirebaseDB1$DataChanged(args[0], args[1]);
         } catch (Throwable error) {
            // dispatchEvent declares no checked exception, so a Throwable from the handler leaves
            // wrapped in a RuntimeException.
            throw new RuntimeException(error);
         }
         return true;
      } else {
         return super.dispatchEvent(component, eventName, args);
      }
   }

   public Object FirebaseDB1$DataChanged(Object tag, Object value) throws Throwable {
      Screen1$frame2 frame = new Screen1$frame2();
      frame.$tag = tag;
      frame.$value = value;
      // Each test calls the frame's two procedures in order and stops at the first one that gives
      // false, and any result that is not the Boolean.FALSE object counts as passing. Later rules
      // are not tried once one passes, so a tag of update 1 with the value Cancel sets only
      // g$update_1.
      if (runtime.processAndDelayed$V(new Object[]{frame.lambda$Fn224, frame.lambda$Fn225}) != Boolean.FALSE) {
         this.g$more_app_ic = frame.$value;
      } else if (runtime.processAndDelayed$V(new Object[]{frame.lambda$Fn226, frame.lambda$Fn227}) != Boolean.FALSE) {
         this.g$app_link = frame.$value;
      } else if (runtime.processAndDelayed$V(new Object[]{frame.lambda$Fn228, frame.lambda$Fn229}) != Boolean.FALSE) {
         this.g$update_1 = frame.$value;
      }
      return null;
   }
}
