/*
 * Conditional branch: resolves two operands through host interpolation, compares them with the
 * operator in the second param, and jumps the runner to the block label for the true or the false
 * outcome.
 */
package com.sellevo.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 代码
 */
public final class CodeAction extends ActionBase {
    /**
     * 执行条件分支
     */
    @Override
    public final boolean execute(final ArrayList cmdparams,
                                 final ActionRunner actionRunner, final Map cmdtargs) {

        if (cmdparams != null) {
            // Any count other than exactly five params returns false, and the runner simply
            // continues with its next command.
            if (cmdparams.size() != 5)
                return false;
            /**
             * 对比关键字a
             */
            final String keya = cmdparams.get(0).toString();
            /**
             * 对比操作符
             */
            final String operator = cmdparams.get(1).toString();
            /**
             * 对比关键字b
             */
            final String keyb = cmdparams.get(2).toString();
            /**
             * 当对比关键字a操作符操作b为true的标签名
             */
            final String labelTrue = cmdparams.get(3).toString();
            /**
             * 当对比关键字a操作符操作b为false的标签名
             */
            final String labelFalse = cmdparams.get(4).toString();

            /**
             * 关键字a
             */
            final Object returnKeya = this.resolveValue(keya, actionRunner);
            /**
             * 关键字b
             */
            final Object returnKeyb = this.resolveValue(keyb, actionRunner);

            // flag stays false when a needed operand is null or the operator is unrecognized, so
            // all those cases take the false label.
            boolean flag = false;
            // == and != compare the resolved values with equals, while the ordering operators
            // parse both as floats. So "1.0" and "1" are unequal here, yet "1.0" <= "1" is true. A
            // non-numeric operand throws NumberFormatException in the ordering branches.
            if (operator.equals("==")) {
                if (returnKeya != null && returnKeyb != null) {
                    flag = returnKeya.equals(returnKeyb);
                }
            } else if (operator.equals("!=")) {
                if (returnKeya != null && returnKeyb != null) {
                    flag = !returnKeya.equals(returnKeyb);
                }
            } else if (operator.equals("<=")) {
                if (returnKeya != null && returnKeyb != null) {
                    flag = Float.parseFloat(returnKeya.toString()) <= Float
                            .parseFloat(returnKeyb.toString());
                }
            } else if (operator.equals(">=")) {
                if (returnKeya != null && returnKeyb != null) {
                    flag = Float.parseFloat(returnKeya.toString()) >= Float
                            .parseFloat(returnKeyb.toString());
                }
            } else if (operator.equals(">")) {
                if (returnKeya != null && returnKeyb != null) {
                    flag = Float.parseFloat(returnKeya.toString()) > Float
                            .parseFloat(returnKeyb.toString());
                }
            } else if (operator.equals("<")) {
                if (returnKeya != null && returnKeyb != null) {
                    flag = Float.parseFloat(returnKeya.toString()) < Float
                            .parseFloat(returnKeyb.toString());
                }
            } else if (operator.equals("true")) {
                // The "true" operator only tests that operand a resolved to non-null; operand b is
                // resolved but ignored.
                if (returnKeya != null) {
                    flag = true;
                }
            }

            // Example: a resolves to "5", the operator is ">" and b is "3", so 5.0 > 3.0 and the
            // runner continues after block labelTrue. The remaining commands run inside this call.
            if (flag) {
                actionRunner.jumpToLabel(labelTrue);
            } else {
                actionRunner.jumpToLabel(labelFalse);
            }
            return true;
        }
        return false;
    }

    /**
     * Interpolates against the runner's own view, so view-relative expressions resolve for the
     * view that owns the command list.
     */
    private static Object resolveValue(final String keya,
                                       final ActionRunner actionRunner) {
        return actionRunner.host.interpolate(keya, actionRunner.view);
    }

}
