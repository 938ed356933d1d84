package com.xiaomi.b.b;

class c implements Runnable {
    final b b_3;
    final com.xiaomi.b.a.b a;

    c(b outer, com.xiaomi.b.a.b payload) {
        this.b_3 = outer;
        this.a = payload;
    }

    // Hands the captured value back to the outer b through its accessor.
    @Override
    public void run() {
        b.access$5000(this.b_3, this.a);
    }
}
