// Stand-in for eTop's PlateInfoConfig: the plate scanner's settings, passed as an Intent extra.
package com.etop.utils;

import java.io.Serializable;

public class PlateInfoConfig implements Serializable {
}
