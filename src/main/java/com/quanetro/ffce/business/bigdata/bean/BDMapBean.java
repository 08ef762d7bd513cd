/*
 * Holds a three-level tree of business types for line charts. level1 lists the top entries, each
 * Level1 owns its Level2 children, each Level2 owns its Level3 children, and every node carries
 * its own lines values. All list fields start as empty ArrayLists, so getters return non-null
 * lists unless a setter is passed null. Only Level1 has xFormatter, so the lower levels carry no
 * strings beside their lines.
 */
package com.quanetro.ffce.business.bigdata.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商业类型三级分类，每级带一条消费折线（lines）
 */
public class BDMapBean implements Serializable {
    private List<Level1> level1 = new ArrayList<>();

    public List<Level1> getLevel1() {
        return level1;
    }

    public void setLevel1(List<Level1> level1) {
        this.level1 = level1;
    }

    public static class Level1 implements Serializable {
        private int type;
        private String name;
        /**
         * lines holds boxed Float values, so entries can be null; code that sums or plots them
         * must handle that case.
         */
        private List<Float> lines = new ArrayList<>();
        /**
         * Declared as ArrayList rather than List, so setxFormatter accepts only an ArrayList;
         * getxFormatter keeps the lower-case x after get, matching the field name.
         */
        private ArrayList<String> xFormatter = new ArrayList<>();
        private List<Level2> level2s = new ArrayList<>();
        /**
         * None of the three level classes has a no-argument constructor, so each node must be
         * created with its type and name.
         */
        public Level1(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Float> getLines() {
            return lines;
        }

        public void setLines(List<Float> lines) {
            this.lines = lines;
        }

        public ArrayList<String> getxFormatter() {
            return xFormatter;
        }

        public void setxFormatter(ArrayList<String> xFormatter) {
            this.xFormatter = xFormatter;
        }

        public List<Level2> getLevel2s() {
            return level2s;
        }

        public void setLevel2s(List<Level2> level2s) {
            this.level2s = level2s;
        }
    }

    public static class Level2 implements Serializable {
        private int type;
        private String name;
        /**
         * Level2 keeps its own lines alongside its Level3 children; nothing here derives them from
         * the children's values.
         */
        private List<Float> lines = new ArrayList<>();
        private List<Level3> level3s = new ArrayList<>();
        public Level2(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Float> getLines() {
            return lines;
        }

        public void setLines(List<Float> lines) {
            this.lines = lines;
        }

        public List<Level3> getLevel3s() {
            return level3s;
        }

        public void setLevel3s(List<Level3> level3s) {
            this.level3s = level3s;
        }
    }

    public static class Level3 implements Serializable {
        private int type;
        private String name;
        private List<Float> lines = new ArrayList<>();
        public Level3(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Float> getLines() {
            return lines;
        }

        public void setLines(List<Float> lines) {
            this.lines = lines;
        }
    }
}
