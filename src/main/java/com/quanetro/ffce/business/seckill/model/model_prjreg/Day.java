package com.quanetro.ffce.business.seckill.model.model_prjreg;

/**
 * One cell of the lease start calendar: its label, whether it is the chosen day, and how it may be
 * picked.
 */
public class Day {

    /**
     * TODAY, TOMORROW and T_D_A_T (the day after tomorrow) are pickable days with their own
     * labels, ENABLE a pickable day, NOT_ENABLE a blank or unpickable cell, and TODAY_DISABLE
     * today outside the window.
     */
    public enum DayType {
        TODAY, TODAY_DISABLE, TOMORROW, T_D_A_T, ENABLE, NOT_ENABLE
    }

    private String name;
    private boolean ordered;
    private DayType type;

    public Day(String name, boolean ordered, DayType type) {
        this.name = name;
        this.ordered = ordered;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public DayType getType() {
        return type;
    }
}
