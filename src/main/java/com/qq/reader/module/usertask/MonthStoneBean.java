/*
 * Holds a list of period entries, each pairing a minutes count with a status integer; its setters
 * and getters only store and return fields, with no checks.
 */
package com.qq.reader.module.usertask;

import com.qq.reader.common.json.gsonbean.GsonBaseBean;

import java.util.List;

public class MonthStoneBean extends GsonBaseBean {
    /**
     * Stays null until set, so callers of getPeriod must handle a null list.
     */
    private List<PeriodEntity> period;

    public void setPeriod(List<PeriodEntity> period) {
        this.period = period;
    }

    public List<PeriodEntity> getPeriod() {
        return period;
    }

    public class PeriodEntity extends GsonBaseBean {
        private int minutes;
        private int status;

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getMinutes() {
            return minutes;
        }

        public int getStatus() {
            return status;
        }
    }
}
