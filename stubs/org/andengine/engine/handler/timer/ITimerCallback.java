// Stand-in for the AndEngine class ITimerCallback (real name, used by SceneManager).
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler timer);
}
