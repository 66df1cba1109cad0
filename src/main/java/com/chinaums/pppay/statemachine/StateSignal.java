/*
 * Provides a simple signal. Listeners are stored by string key, and emit passes one payload to
 * each of them. connect chains one signal into another by forwarding every payload it emits.
 */
package com.chinaums.pppay.statemachine;

import java.util.HashMap;
import java.util.Iterator;

public class StateSignal {
	private HashMap<String, StateSignalListener> listeners;

	public static interface StateSignalListener {
		public void onEmit(Object a_data);
	}

	public StateSignal() {
		listeners = new HashMap<String, StateSignalListener>();
	}

	/**
	 * Listeners are keyed by toString, so a listener whose toString equals an existing key
	 * replaces it.
	 */
	public void addListener(StateSignalListener l) {
		listeners.put(l.toString(), l);
	}

	public void removeListener(StateSignalListener l) {
		listeners.remove(l.toString());
	}

	/**
	 * Iteration follows HashMap order, so listeners are called in no fixed order.
	 */
	public void emit(Object a_data) {
		for (Iterator litr = listeners.values().iterator(); litr.hasNext();) {
			StateSignalListener l = (StateSignalListener) litr.next();
			l.onEmit(a_data);
		}
	}

	/**
	 * The forwarding listener is keyed by the four objects' toString values joined together.
	 * Calling disconnect with the same four arguments removes exactly that link.
	 */
	public static void connect(final Object a_master, StateSignal a_masterSignal,
			final Object a_slave, final StateSignal a_slaveSignal) {
		a_masterSignal.addListener(a_master.toString() + a_masterSignal.toString() + a_slave.toString() + a_slaveSignal.toString(), new StateSignalListener() {
			@Override
			public void onEmit(Object a_data) {
				a_slaveSignal.emit(a_data);
			}

		});
	}

	public static void disconnect(final Object a_master, StateSignal a_masterSignal,
			final Object a_slave, final StateSignal a_slaveSignal) {
		a_masterSignal.removeListener(a_master.toString() + a_masterSignal.toString() + a_slave.toString() + a_slaveSignal.toString());
	}

	private void removeListener(String a_string) {
		listeners.remove(a_string);
	}

	private void addListener(String a_string, StateSignalListener stateSignalListener) {
		listeners.put(a_string, stateSignalListener);
	}
}
