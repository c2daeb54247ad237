// Stand-in for the attribution SDK's log level (the real SDK can't be had here).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
