/*
 * Entry point for the echo server: argMap gets the parsed arguments before run starts serving, so
 * EchoService can read them, with 12345 as the default port.
 */
package com.renronor.secstar.kube;

import com.renronor.server.rapidoid.RapidoidServer;
import com.renronor.util.H;
import org.rapidoid.setup.On;

import java.util.HashMap;
import java.util.Map;

public class Echo extends RapidoidServer {
	
	public static Map<String, String> argMap = new HashMap<String, String>();
	public static void main(String[] args) {
		argMap = H.parseArgs(args);
		new Echo().run(args, 12345, true);
		System.out.println("Now listening on port " + On.setup().port());
	}
}
