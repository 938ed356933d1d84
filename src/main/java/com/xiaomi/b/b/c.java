package com.xiaomi.b.b;

class c implements Runnable {
    final b outer;
    final com.xiaomi.b.a.b payload;

    c(b outer, com.xiaomi.b.a.b payload) {
        this.outer = outer;
        this.payload = payload;
    }

    // Hands the captured value back to the outer b through its accessor.
    @Override
    public void run() {
        b.access$5000(this.outer, this.payload);
    }
}
