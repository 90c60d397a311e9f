/*
 * Stand-in for the parts of the Android device the app's libraries look for, set up before the app
 * runs (by the run command and the tests): the backend stand-in, which the app is pointed at through
 * the setting scenecast.api.url, and Retrofit's view of the VM. On a device Retrofit finds a Dalvik VM
 * and hands each answer to the main thread; here the VM is the JDK's, so Retrofit is shown the Dalvik
 * name while it picks its platform (OkHttp has already picked the JDK's sockets by then).
 */
package stubhost;

import stubserver.BackendServer;

public final class Host {

    private Host() {
    }

    public static BackendServer start() {
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        BackendServer server = BackendServer.start();
        System.setProperty("scenecast.api.url", server.baseUrl());
        return server;
    }
}
