/*
 * Defines state identifiers as int type codes, a State wrapper that holds one code, and a Message
 * that reports a change between two codes together with a payload.
 */
package com.chinaums.pppay.statemachine;

public class State {
	public static final int NONE = 0x10;
	public static final int NFCINIT = 0x01;
	public static final int STARTCHECK = 0x02;
	public static final int WRITEABLE = 0x03;
	public static final int READABLE = 0x04;
	public static final int TSTARTCHECK = 0x05;
	public static final int TWRITEABLE = 0x06;
	public static final int TSTARTCHECK2 = 0x07;
	public static final int TREADABLE = 0x08;
	public static final int HCENULLONLINE = 0x11;
	public static final int HCENULLOFFLINE = 0x12;
	public static final int HCEONLINE = 0x13;
	public static final int HCEOFFLINE = 0x14;

	/**
	 * Payload sent on stateChanged. from and to hold type codes, not State objects, and data is
	 * whatever the triggering signal emitted.
	 */
	public static class Message {
		public int from;
		public int to;
		public Object data;

		public Message(int a_from, int a_to, Object a_data) {
			from = a_from;
			to = a_to;
			data = a_data;
		}
	}

	private final int type;

	public State(int a_type) {
		type = a_type;
	}

	public int type() {
		return type;
	}
}
