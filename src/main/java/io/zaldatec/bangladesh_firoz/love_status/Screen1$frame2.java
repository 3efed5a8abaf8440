/*
 * Holds eight zero-argument procedures that test the shared $tag and $value fields against fixed
 * strings through the YAIL runtime. Each procedure is a ModuleMethod bound to this object with a
 * selector from 3 to 10. When one is called, match0 records it in the CallContext and apply0 sends
 * its selector to the matching lambda method. $tag and $value must be set before any procedure
 * runs, because a Package in either field is reported as an unbound variable. The selector-10
 * procedure combines the selector 8 and 9 tests through runtime.processOrDelayed$V.
 */
package io.zaldatec.bangladesh_firoz.love_status;

import com.google.youngandroid.runtime;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.mapping.CallContext;

import kawa.lib.strings;

public class Screen1$frame2 extends ModuleBody {
   /**
    * Read by the selector 3, 5 and 7 procedures; while it holds a Package it counts as unbound.
    */
   Object $tag;
   /**
    * Selectors 3 to 10 tie each procedure to a case in both apply0 and match0, so a number changed
    * here must be changed in both switches.
    */
   final ModuleMethod lambda$Fn224 = new ModuleMethod(this, 3, null, 0);
   final ModuleMethod lambda$Fn225 = new ModuleMethod(this, 4, null, 0);
   final ModuleMethod lambda$Fn226 = new ModuleMethod(this, 5, null, 0);
   final ModuleMethod lambda$Fn227 = new ModuleMethod(this, 6, null, 0);
   final ModuleMethod lambda$Fn228 = new ModuleMethod(this, 7, null, 0);
   /**
    * Read by the selector 4, 6, 8 and 9 procedures, with the same Package-means-unbound rule as
    * $tag.
    */
   Object $value;
   final ModuleMethod lambda$Fn230 = new ModuleMethod(this, 8, null, 0);
   final ModuleMethod lambda$Fn231 = new ModuleMethod(this, 9, null, 0);
   /**
    * Selector 10 dispatches to lambda230, which combines the selector 8 and 9 procedures.
    */
   final ModuleMethod lambda$Fn229 = new ModuleMethod(this, 10, null, 0);

   /**
    * Compares $tag with "more app ic" using the YAIL equality primitive. If $tag still holds a
    * Package, a runtime error is signalled instead, naming the variable through Screen1.Lit638.
    */
   Object lambda225() throws Throwable {
      ModuleMethod method = runtime.yail$Mnequal$Qu;
      Object argument;
      if (this.$tag instanceof Package) {
         Object[] parts = new Object[]{"The variable ", runtime.getDisplayRepresentation(Screen1.Lit638), " is not bound in the current context"};
         argument = runtime.signalRuntimeError(strings.stringAppend(parts), "Unbound Variable");
      } else {
         argument = this.$tag;
      }

      return runtime.callYailPrimitive(method, LList.list2(argument, "more app ic"), Screen1.Lit639, "=");
   }

   /**
    * Tests whether $value contains "http". The unbound check on $value names the variable through
    * Screen1.Lit32.
    */
   Object lambda226() throws Throwable {
      ModuleMethod method = runtime.string$Mncontains;
      Object argument;
      if (this.$value instanceof Package) {
         Object[] parts = new Object[]{"The variable ", runtime.getDisplayRepresentation(Screen1.Lit32), " is not bound in the current context"};
         argument = runtime.signalRuntimeError(strings.stringAppend(parts), "Unbound Variable");
      } else {
         argument = this.$value;
      }

      return runtime.callYailPrimitive(method, LList.list2(argument, "http"), Screen1.Lit640, "contains");
   }

   /**
    * Same check as lambda225, but compares $tag with "app link".
    */
   Object lambda227() throws Throwable {
      ModuleMethod method = runtime.yail$Mnequal$Qu;
      Object argument;
      if (this.$tag instanceof Package) {
         Object[] parts = new Object[]{"The variable ", runtime.getDisplayRepresentation(Screen1.Lit638), " is not bound in the current context"};
         argument = runtime.signalRuntimeError(strings.stringAppend(parts), "Unbound Variable");
      } else {
         argument = this.$tag;
      }

      return runtime.callYailPrimitive(method, LList.list2(argument, "app link"), Screen1.Lit644, "=");
   }

   /**
    * Repeats the "http" containment test of lambda226, passing Screen1.Lit645 to the primitive
    * call.
    */
   Object lambda228() throws Throwable {
      ModuleMethod method = runtime.string$Mncontains;
      Object argument;
      if (this.$value instanceof Package) {
         Object[] parts = new Object[]{"The variable ", runtime.getDisplayRepresentation(Screen1.Lit32), " is not bound in the current context"};
         argument = runtime.signalRuntimeError(strings.stringAppend(parts), "Unbound Variable");
      } else {
         argument = this.$value;
      }

      return runtime.callYailPrimitive(method, LList.list2(argument, "http"), Screen1.Lit645, "contains");
   }

   /**
    * Compares $tag with "update 1".
    */
   Object lambda229() throws Throwable {
      ModuleMethod method = runtime.yail$Mnequal$Qu;
      Object argument;
      if (this.$tag instanceof Package) {
         Object[] parts = new Object[]{"The variable ", runtime.getDisplayRepresentation(Screen1.Lit638), " is not bound in the current context"};
         argument = runtime.signalRuntimeError(strings.stringAppend(parts), "Unbound Variable");
      } else {
         argument = this.$tag;
      }

      return runtime.callYailPrimitive(method, LList.list2(argument, "update 1"), Screen1.Lit646, "=");
   }

   /**
    * Hands the selector 8 and 9 procedures themselves, not their results, to processOrDelayed$V,
    * so the runtime decides when each test runs. They test $value against "Cancel" and "update".
    */
   Object lambda230() throws Throwable {
      Object[] procedures = new Object[]{this.lambda$Fn230, this.lambda$Fn231};
      return runtime.processOrDelayed$V(procedures);
   }

   /**
    * Reached through selector 8; compares $value with "Cancel".
    */
   Object lambda231() throws Throwable {
      ModuleMethod method = runtime.yail$Mnequal$Qu;
      Object argument;
      if (this.$value instanceof Package) {
         Object[] parts = new Object[]{"The variable ", runtime.getDisplayRepresentation(Screen1.Lit32), " is not bound in the current context"};
         argument = runtime.signalRuntimeError(strings.stringAppend(parts), "Unbound Variable");
      } else {
         argument = this.$value;
      }

      return runtime.callYailPrimitive(method, LList.list2(argument, "Cancel"), Screen1.Lit647, "=");
   }

   /**
    * Reached through selector 9; compares $value with "update".
    */
   Object lambda232() throws Throwable {
      ModuleMethod method = runtime.yail$Mnequal$Qu;
      Object argument;
      if (this.$value instanceof Package) {
         Object[] parts = new Object[]{"The variable ", runtime.getDisplayRepresentation(Screen1.Lit32), " is not bound in the current context"};
         argument = runtime.signalRuntimeError(strings.stringAppend(parts), "Unbound Variable");
      } else {
         argument = this.$value;
      }

      return runtime.callYailPrimitive(method, LList.list2(argument, "update"), Screen1.Lit648, "=");
   }

   @Override
   public Object apply0(ModuleMethod method) throws Throwable {
      // Selectors 8, 9 and 10 run lambda231, lambda232 and lambda230, so method names don't follow
      // selector order. Unknown selectors fall back to ModuleBody.
      switch(method.selector) {
      case 3:
         return this.lambda225();
      case 4:
         return this.lambda226();
      case 5:
         return this.lambda227();
      case 6:
         return this.lambda228();
      case 7:
         return this.lambda229();
      case 8:
         return this.lambda231();
      case 9:
         return this.lambda232();
      case 10:
         return this.lambda230();
      default:
         return super.apply0(method);
      }
   }

   @Override
   public int match0(ModuleMethod proc, CallContext context) {
      // All these procedures take no arguments, so matching only stores the procedure with pc 0
      // and returns 0 to accept the call.
      switch(proc.selector) {
      case 3:
         context.proc = proc;
         context.pc = 0;
         return 0;
      case 4:
         context.proc = proc;
         context.pc = 0;
         return 0;
      case 5:
         context.proc = proc;
         context.pc = 0;
         return 0;
      case 6:
         context.proc = proc;
         context.pc = 0;
         return 0;
      case 7:
         context.proc = proc;
         context.pc = 0;
         return 0;
      case 8:
         context.proc = proc;
         context.pc = 0;
         return 0;
      case 9:
         context.proc = proc;
         context.pc = 0;
         return 0;
      case 10:
         context.proc = proc;
         context.pc = 0;
         return 0;
      default:
         return super.match0(proc, context);
      }
   }
}
