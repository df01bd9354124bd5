/*
 * Holds fixed category ids used by community requests and screens.
 */
package com.veldalin.community.core.config;

public class CategoryType {
    /**
     * 社区主分类
     */
    public static final int Main = 32381;

    /**
     * 默认分类
     */
    public static final int DEFAULT = 32383;
}
