// Stand-in for Hyphenate help desk's AgentIdentityInfo (the agent a chat is scheduled to).
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class AgentIdentityInfo implements Serializable {
}
