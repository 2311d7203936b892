/*
 * Models a user-task reply as a tree: the top bean has a code, an id and a list of tasks. Each
 * task has a type, start and end values and a list of cycles. Each cycle has a threshold, a
 * finished flag and a list of rewards, and each reward has a type, a count and a received flag.
 * The only logic is the lookup by task type in getTaskByType; the other methods only store and
 * return fields. The nested classes are non-static inner classes, so each instance is tied to an
 * instance of its enclosing class.
 */
package com.qq.reader.module.usertask;

import com.qq.reader.common.json.gsonbean.GsonBaseBean;

import java.util.List;

public class UserTaskBean extends GsonBaseBean {
    /**
     * Task type codes compared with TasksEntity.getType(), for example as the argument to
     * getTaskByType(TASK_TYPE_READ).
     */
    public static final int TASK_TYPE_READ = 1;
    public static final int TASK_TYPE_CONSUMPTION = 2;
    public static final int TASK_TYPE_FOLLOW = 3;

    /**
     * Reward type codes to compare with RewardsEntity.getType().
     */
    public static final int REWARD_TYPE_BOOKTICKET = 2;
    public static final int REWARD_TYPE_EXP = 3;
    private int code;
    private long id;
    /**
     * Stays null until set, which getTaskByType checks before scanning.
     */
    private List<TasksEntity> tasks;

    public void setCode(int code) {
        this.code = code;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTasks(List<TasksEntity> tasks) {
        this.tasks = tasks;
    }

    public int getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public List<TasksEntity> getTasks() {
        return tasks;
    }

    /**
     * Scans tasks in list order and returns the first entry whose type equals the argument. With
     * duplicate types, later entries are never returned: for task types [2, 1, 1],
     * getTaskByType(1) returns the element at index 1. Returns null when the list is null or
     * empty, or when nothing matches.
     */
    public TasksEntity getTaskByType(int type) {
        if(tasks != null && tasks.size() > 0){
            // The size is read once before the loop, so the scan assumes the list does not change
            // while it runs.
            int count = tasks.size();
            for(int i = 0; i < count; i ++){
                if(tasks.get(i).getType() == type){
                    return tasks.get(i);
                }
            }
        }

        return null;
    }

    /**
     * One task in the list; its type is what getTaskByType matches, and cycle holds its stages.
     */
    public class TasksEntity extends GsonBaseBean {
        private long id;
        private int type;
        private long start;
        private long end;
        private List<CycleEntity> cycle;

        public void setId(long id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public void setCycle(List<CycleEntity> cycle) {
            this.cycle = cycle;
        }

        public long getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }

        public List<CycleEntity> getCycle() {
            return cycle;
        }

        /**
         * One stage of a task, pairing a threshold and a finished flag with the rewards listed for
         * that stage.
         */
        public class CycleEntity extends GsonBaseBean {
            private int threshold;
            private boolean finished;
            private List<RewardsEntity> rewards;

            public void setThreshold(int threshold) {
                this.threshold = threshold;
            }

            public void setFinished(boolean finished) {
                this.finished = finished;
            }

            public void setRewards(List<RewardsEntity> rewards) {
                this.rewards = rewards;
            }

            public int getThreshold() {
                return threshold;
            }

            public boolean getFinished() {
                return finished;
            }

            public List<RewardsEntity> getRewards() {
                return rewards;
            }

            /**
             * One reward entry; type is compared with the REWARD_TYPE_ constants, and count and
             * received are stored as parsed.
             */
            public class RewardsEntity extends GsonBaseBean {
                private int type;
                private int count;
                private boolean received;

                public void setType(int type) {
                    this.type = type;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public void setReceived(boolean received) {
                    this.received = received;
                }

                public int getType() {
                    return type;
                }

                public int getCount() {
                    return count;
                }

                public boolean getReceived() {
                    return received;
                }
            }
        }
    }
}
