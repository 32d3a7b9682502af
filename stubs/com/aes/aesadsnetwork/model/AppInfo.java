// Stand-in for the ad network library's AppInfo: the promoted app's image and package.
package com.aes.aesadsnetwork.model;

public class AppInfo {
    public String imageUrl;
    public String packageName;
}
