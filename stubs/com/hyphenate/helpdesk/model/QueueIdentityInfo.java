// Stand-in for Hyphenate help desk's QueueIdentityInfo (the queue a chat is scheduled to).
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class QueueIdentityInfo implements Serializable {
}
