package com.tortetec.nvtkit;

/**
 * Started once when DeviceAuthenticator loads: checks the camera's answer to a random challenge.
 * A wrong answer turns authentication off, and every later NvtKitApi request returns null.
 */
class StartupTask implements Runnable {
    @Override
    public void run() {
        DeviceAuthenticator.authenticate();
    }
}
