// Stand-in for eTop's VinInfoConfig: the VIN scanner's settings, passed as an Intent extra.
package com.etop.utils;

import java.io.Serializable;

public class VinInfoConfig implements Serializable {
}
