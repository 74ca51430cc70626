package com.talmetec.sdk.service.ad.entity;

/**
 * The server's black and white lists of app packages.
 */
public class BWPackageList {
}
