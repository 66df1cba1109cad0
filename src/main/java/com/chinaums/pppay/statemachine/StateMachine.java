/*
 * Runs a table-driven state machine. Each registered transition pairs a from state and a to state
 * with a StateSignal. When that signal emits, the machine moves only if its current state matches
 * the from state, then announces the change on stateChanged with a State.Message. States are
 * matched by their type code, not by object identity.
 */
package com.chinaums.pppay.statemachine;

import java.util.ArrayList;
import java.util.ListIterator;

public class StateMachine {
	private State currentState = null;
	private ArrayList<State> stateList;
	private ArrayList<Transition> transitionList;
	public StateSignal stateChanged;
	private boolean inited = false;

	private class Transition {
		public State from;
		public State to;

		public Transition(State a_from, State a_to) {
			from = a_from;
			to = a_to;
		}
	}

	public StateMachine() {
		stateChanged = new StateSignal();
		stateList = new ArrayList<State>();
		transitionList = new ArrayList<Transition>();
	}

	/**
	 * Only the first call sets the start state, and later calls are ignored. It must run before
	 * any transition signal fires, because transite reads currentState.
	 */
	public void setInitState(State a_initState) {
		if (!inited) {
			currentState = a_initState;
		}
		inited = true;
	}

	public void addState(State a_state) {
		int index = stateList.indexOf(a_state);
		if (index < 0) {
			stateList.add(a_state);
		}
	}

	public State currentState() {
		return currentState;
	}

	/**
	 * Sets the state directly, without checking transitions or emitting stateChanged.
	 */
	public void setCurrentState(State a_currentState) {
		currentState = a_currentState;
		return;
	}

	/**
	 * A from/to pair already in the table is skipped completely, so a later signal given for the
	 * same pair gets no listener.
	 */
	public void addTransition(StateSignal event, final State from, final State to) {
		if (!canTransite(from, to)) {
			transitionList.add(new Transition(from, to));
			event.addListener(new StateSignal.StateSignalListener() {

				@Override
				public void onEmit(Object a_data) {
					transite(from, to, a_data);
				}

			});
		}
	}

	private boolean canTransite(State a_from, State a_to) {
		boolean canChange = false;

		for (ListIterator<Transition> litr = transitionList.listIterator(); litr.hasNext();) {
			Transition t = litr.next();
			if (t.from.type() == a_from.type() && t.to.type() == a_to.type()) {
				canChange = true;
				break;
			}
		}

		return canChange;
	}

	private void transite(State a_from, State a_to, Object a_data) {
		if (currentState.type() == a_to.type()) {
			return;
		}
		if (currentState.type() != a_from.type()) {
			return;
		}
		if (canTransite(a_from, a_to)) {
			currentState = a_to;
			State.Message msg = new State.Message(a_from.type(), a_to.type(), a_data);
			stateChanged.emit(msg);
		}
	}
}
