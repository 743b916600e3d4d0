package com.garnorio.ccpay.utils;

import java.util.List;

public class ListUtils {

    /**
     * How many pages of pageSize the list fills; a part page counts as one.
     */
    public static int getPage(List list, int pageSize) {
        if (list == null || pageSize <= 0) {
            return 0;
        }
        // Rounds up: 21 items in pages of 10 make 3 pages.
        return (list.size() + pageSize - 1) / pageSize;
    }
}
