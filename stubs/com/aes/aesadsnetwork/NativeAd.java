// Stand-in for the ad network library's NativeAd: only a type, no ad is served.
package com.aes.aesadsnetwork;

public class NativeAd {
}
