// Replacement for the SDK core's HTTP method enum.
package com.drateno.nohttp;

public enum RequestMethod {
    GET, POST
}
