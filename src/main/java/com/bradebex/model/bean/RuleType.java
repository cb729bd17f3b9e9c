/*
 * A mutable pair of a jump kind and a target Class, exposed both as public fields and through
 * getters and setters. Nothing here checks that the two values agree.
 */
package com.bradebex.model.bean;

/**
 * Where a task row leads: tz_type tells how (0 a game screen, 1 the daily video, 2 sign-in, 3 a web link, 4 act_yx), myclass what.
 */
public class RuleType {
    public int tz_type;
    public Class myclass;

    public int getTz_type() {
        return tz_type;
    }

    public Class getMyclass() {
        return myclass;
    }

    public void setTz_type(int tz_type) {
        this.tz_type = tz_type;
    }

    public void setMyclass(Class myclass) {
        this.myclass = myclass;
    }
}
