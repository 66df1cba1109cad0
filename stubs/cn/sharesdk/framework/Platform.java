// Stand-in for ShareSDK's Platform (a share target), named by the share callbacks.
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
