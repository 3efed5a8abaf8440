// Stand-in for Kawa 1.x's gnu.lists.LList: a Scheme list.
package gnu.lists;

import java.util.ArrayList;

public class LList extends ArrayList<Object> {
    /**
     * This stub is an ArrayList, unlike Kawa's LList, whose lists are chains of Pair cells that
     * end in the empty list.
     */
    public static LList list2(Object first, Object second) {
        LList list = new LList();
        list.add(first);
        list.add(second);
        return list;
    }
}
