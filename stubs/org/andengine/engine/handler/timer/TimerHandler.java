// Stand-in for the AndEngine class TimerHandler (real name): the obfuscated timer b.b.b.b with an ITimerCallback.
package org.andengine.engine.handler.timer;

public class TimerHandler extends org.andengine.b.b.b.b {
	public TimerHandler(float interval, boolean repeat, ITimerCallback callback) {
		super(interval, repeat, t -> callback.onTimePassed((TimerHandler) t));
	}
}
