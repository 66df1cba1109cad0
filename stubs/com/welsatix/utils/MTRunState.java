// Stand-in for the media SDK's thread run states (com.welsatix.utils.MTRunState), as MTThread uses them.
package com.welsatix.utils;

public enum MTRunState {
    RUN_NONE, RUN_STRATE, RUN_RUNNING, RUN_STOP
}
