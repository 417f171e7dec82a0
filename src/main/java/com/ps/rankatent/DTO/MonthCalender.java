/*
 * Holds three Calendar references: a current one plus a minimum and maximum.
 */
package com.ps.rankatent.DTO;

import java.util.Calendar;

public class MonthCalender {

    // Calendar :: Main
    Calendar curruntCalender;
    Calendar minCalender;
    Calendar maxCalender;

}
