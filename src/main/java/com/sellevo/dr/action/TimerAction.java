/*
 * Starts or cancels a repeating java.util.Timer kept in the host's timer map under the id in the
 * second param. Only a first param that Boolean.parseBoolean reads as true starts a timer.
 * Starting also reads a delay in ms, a period in ms, and the name of a runner in the view's
 * extras, then schedules a TimerRunnerTask with this action and that runner.
 */
package com.sellevo.dr.action;

import com.sellevo.dr.view.ActionView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

/**
 * 定时器
 */
public final class TimerAction extends ActionBase {

    /**
     * TimerHandler holds this action only weakly.
     */
    TimerHandler timerHandler = new TimerHandler(this);

    @Override
    public final boolean execute(final ArrayList cmdparams,
                                 final ActionRunner actionRunner, final Map cmdtargs) {
        /**
         * true 启动定时器，false 取消定时器
         */
        final boolean set = Boolean.parseBoolean((cmdparams.get(0).toString()));
        final String timerId = cmdparams.get(1).toString();
        // Cancelling stops the timer but leaves its entry in the map; an unknown id does nothing.
        if (!set) {
            final Object oTimer = actionRunner.host.getTimers().get(timerId);
            if (oTimer != null) {
                ((Timer) oTimer).cancel();
            }
            return true;
        } else {
            final int delay = Integer
                    .valueOf(cmdparams.get(2).toString()).intValue();
            final int period = Integer.valueOf(cmdparams.get(3).toString())
                    .intValue();
            final Map labels = ((ActionView) actionRunner.view).getExtras();
            final ActionRunner scheduledRunner = (ActionRunner) labels
                    .get(cmdparams.get(4).toString());
            // A missing runner returns false before the map is touched, so any timer already
            // running under this id keeps running.
            if (scheduledRunner == null)
                return false;
            final Timer timer = new Timer();
            // put returns the timer this id held before; cancelling it keeps only one timer per
            // id.
            final Object oTimer = actionRunner.host.getTimers().put(timerId, timer);
            if (oTimer != null) {
                ((Timer) oTimer).cancel();
            }
            // The task first runs after delay ms and then every period ms. Timer.schedule throws
            // IllegalArgumentException for a negative delay or a period of zero or less.
            timer.schedule(new TimerRunnerTask(this, scheduledRunner), delay,
                    period);
            return true;
        }
    }
}
