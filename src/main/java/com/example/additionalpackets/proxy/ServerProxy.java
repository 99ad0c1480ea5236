package com.example.additionalpackets.proxy;

/**
 * The dedicated server's proxy. CommonProxy's no-ops are the server's behaviour.
 */
public class ServerProxy extends CommonProxy {
}
