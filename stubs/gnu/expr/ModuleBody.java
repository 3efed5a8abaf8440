// Stand-in for Kawa 1.x's gnu.expr.ModuleBody: a compiled module whose procedures it dispatches by selector.
package gnu.expr;

import gnu.mapping.CallContext;

public class ModuleBody {
    public static final int NO_MATCH = -1;

    public Object apply0(ModuleMethod method) throws Throwable {
        throw new IllegalArgumentException("no procedure of 0 arguments with selector " + method.selector);
    }

    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        throw new IllegalArgumentException("no procedure of 2 arguments with selector " + method.selector);
    }

    public int match0(ModuleMethod proc, CallContext context) {
        return NO_MATCH;
    }
}
