// Stand-in for the Facebook SDK's GraphResponse: the Graph stand-in hands one to its callback.
package com.facebook;

/**
 * Empty, unlike the Facebook SDK's GraphResponse, which carries the returned JSON and any error.
 */
public class GraphResponse {
}
