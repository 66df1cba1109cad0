// Stand-in for Hyphenate help desk's VisitorInfo (who asks the help desk).
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class VisitorInfo implements Serializable {
}
