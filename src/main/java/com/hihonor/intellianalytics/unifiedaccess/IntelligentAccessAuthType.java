package com.hihonor.intellianalytics.unifiedaccess;

/**
 * How the device proves itself to the cloud gateway: PKI, a device certificate chain and a signature.
 */
public enum IntelligentAccessAuthType {
    PKI
}
