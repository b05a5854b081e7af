// Stand-in for Facebook's ad SDK, which is not rebuilt here: the error that onError would carry.
package com.facebook.ads;

public class AdError {
}
