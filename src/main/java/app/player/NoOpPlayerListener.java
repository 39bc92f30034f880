package app.player;

import j.j0_2;

import lf.c_2;
import lf.d_2;

import of.f_2;

/**
 * Every callback has an empty body, so a subclass overrides only the callbacks it needs and the
 * rest are ignored.
 */
public class NoOpPlayerListener implements f_2 {

    @Override
    public void b(d_2 header, int offset, int headerHeight) {

    }

    @Override
    public void e(d_2 header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void f(@j0_2 lf.f_2 layout) {

    }

    @Override
    public void h(d_2 header, boolean success) {

    }

    @Override
    public void i(c_2 footer, boolean success) {

    }

    @Override
    public void j(d_2 header, int offset, int headerHeight) {

    }

    @Override
    public void k(c_2 footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void l(@j0_2 lf.f_2 layout) {

    }

    @Override
    public void m(c_2 footer, int offset, int footerHeight) {

    }

    @Override
    public void n(c_2 footer, int offset, int footerHeight) {

    }

    @Override
    public void r(@j0_2 lf.f_2 layout, @j0_2 mf.b_2 oldState, @j0_2 mf.b_2 newState) {

    }
}
