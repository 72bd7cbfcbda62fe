/*
 * Turns UEventObserver into an abstract listener. Subclasses implement onUEvent and get each
 * uevent wrapped in UEventData, which only offers key lookup with a default. startObserving with a
 * match string begins delivery, and stopObserving ends it.
 */
package com.brirevan.ultraframework.device;

import android.os.UEventObserver;

public abstract class UEventListener {
	
	private final UEventObserver observer;
	
	public static class UEventData {
		
		private final UEventObserver.UEvent event;
		
		/**
		 * Private, so only the enclosing listener creates wrappers.
		 */
		private UEventData(UEventObserver.UEvent event) {
			this.event = event;
		}
		
		public String getValue(String key, String _default) {
			return event.get(key, _default);
		}
		
	}
	
	public UEventListener() {
		observer = new UEventObserver() {
			
			@Override
			public void onUEvent(UEvent event) {
				// Makes a new wrapper for each event and forwards it on the thread the observer
				// delivers on.
				UEventData data = new UEventData(event);
				UEventListener.this.onUEvent(data);
			}

		};
	}	
	
	public final void startObserving(String match) {
		observer.startObserving(match);
	}	
	
	public final void stopObserving() {
		observer.stopObserving();
	}	
	
	protected abstract void onUEvent(UEventData data);

}
