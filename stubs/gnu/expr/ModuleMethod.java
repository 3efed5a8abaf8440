// Stand-in for Kawa 1.x's gnu.expr.ModuleMethod: a procedure of a module, named by its selector.
package gnu.expr;

import gnu.mapping.CallContext;

public class ModuleMethod {
    public final ModuleBody module;
    public final int selector;
    public final Object name;

    /**
     * This stub drops numArgs, unlike Kawa's ModuleMethod, which keeps it as the procedure's
     * argument count.
     */
    public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
        this.module = module;
        this.selector = selector;
        this.name = name;
    }

    /** Calls the procedure as Kawa does: the module matches it into a call context, then applies it. */
    public Object apply0() throws Throwable {
        CallContext context = new CallContext();
        if (module.match0(this, context) != 0) {
            throw new IllegalArgumentException("wrong number of arguments to " + name);
        }
        return context.proc.module.apply0(context.proc);
    }

    public Object apply2(Object arg1, Object arg2) throws Throwable {
        return module.apply2(this, arg1, arg2);
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
