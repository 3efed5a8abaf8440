// Stand-in for App Inventor's YAIL runtime (com.google.youngandroid.runtime, compiled Scheme):
// the primitives and helpers that the compiled screen calls, with the blocks' rules.
package com.google.youngandroid;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;

import java.math.BigDecimal;
import java.util.List;

public class runtime extends ModuleBody {
    public static final runtime $instance = new runtime();
    public static final ModuleMethod yail$Mnequal$Qu = new ModuleMethod($instance, 1, "yail-equal?", 2);
    public static final ModuleMethod string$Mncontains = new ModuleMethod($instance, 2, "string-contains", 2);

    @Override
    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        switch (method.selector) {
        case 1:
            return isYailEqual(arg1, arg2);
        case 2:
            return ((String) arg1).contains((String) arg2);
        default:
            return super.apply2(method, arg1, arg2);
        }
    }

    /** The blocks' "=": equal values, or two that read as the same number. */
    static boolean isYailEqual(Object arg1, Object arg2) {
        if (String.valueOf(arg1).equals(String.valueOf(arg2))) {
            return true;
        }
        try {
            return new BigDecimal(String.valueOf(arg1)).compareTo(new BigDecimal(String.valueOf(arg2))) == 0;
        } catch (NumberFormatException notNumbers) {
            return false;
        }
    }

    /** Coerces each argument to the type its list names, then applies the primitive to them. */
    public static Object callYailPrimitive(Object primitive, Object arguments, Object types, Object codeBlocksName)
            throws Throwable {
        List<?> args = (List<?>) arguments;
        List<?> argTypes = (List<?>) types;
        Object[] coerced = new Object[args.size()];
        for (int i = 0; i < coerced.length; i++) {
            Object arg = args.get(i);
            if (argTypes.get(i).toString().equals("text")) {
                if (arg instanceof Number) {
                    arg = String.valueOf(arg);
                } else if (!(arg instanceof String)) {
                    return signalRuntimeError("The operation " + codeBlocksName + " cannot accept the arguments: "
                            + getDisplayRepresentation(args), "Bad arguments to " + codeBlocksName);
                }
            }
            coerced[i] = arg;
        }
        return ((ModuleMethod) primitive).apply2(coerced[0], coerced[1]);
    }

    /** The blocks' "and": calls each procedure in turn, and stops at the first false. */
    public static Object processAndDelayed$V(Object[] procedures) throws Throwable {
        for (Object procedure : procedures) {
            // Any result that is not false counts as true here, unlike App Inventor's and, which
            // signals a runtime error for an argument that is neither true nor false.
            if (Boolean.FALSE.equals(((ModuleMethod) procedure).apply0())) {
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }

    /** The blocks' "or": calls each procedure in turn, and stops at the first true. */
    public static Object processOrDelayed$V(Object[] procedures) throws Throwable {
        for (Object procedure : procedures) {
            if (!Boolean.FALSE.equals(((ModuleMethod) procedure).apply0())) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    public static Object getDisplayRepresentation(Object value) {
        return String.valueOf(value);
    }

    public static Object signalRuntimeError(Object message, Object errorType) {
        // This stub throws a plain RuntimeException, unlike App Inventor, which raises a
        // YailRuntimeError carrying the message and the error type.
        throw new RuntimeException(errorType + ": " + message);
    }
}
