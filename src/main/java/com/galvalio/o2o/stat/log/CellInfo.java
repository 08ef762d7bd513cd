package com.galvalio.o2o.stat.log;

/**
 * The serving cell as StatUtils.getCellInfo reads it; strength stays 0 when unknown.
 */
public class CellInfo {
    public int cid;
    public int lac;
    public int mnc;
    public int mcc;
    public int strength;
}
