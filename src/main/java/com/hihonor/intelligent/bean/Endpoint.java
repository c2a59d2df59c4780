/*
 * Nested bean running from endpoint to device to base to deviceId. Each level creates its child at
 * construction, so getDevice().getBase().setDeviceId(id) works on a new Endpoint without null
 * checks, unless a setter has replaced a level with null.
 */
package com.hihonor.intelligent.bean;

/**
 * The caller's device description sent in every cloud request body ("endpoint").
 */
public class Endpoint {
    private Device device = new Device();

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public static class Device {
        private Base base = new Base();

        public Base getBase() {
            return base;
        }

        public void setBase(Base base) {
            this.base = base;
        }
    }

    public static class Base {
        private String deviceId;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
