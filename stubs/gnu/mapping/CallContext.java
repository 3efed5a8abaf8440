// Stand-in for Kawa 1.x's gnu.mapping.CallContext: the procedure a call is matched to, and where it starts.
package gnu.mapping;

import gnu.expr.ModuleMethod;

public class CallContext {
    public ModuleMethod proc;
    public int pc;
}
