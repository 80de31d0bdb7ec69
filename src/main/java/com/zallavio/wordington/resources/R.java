package com.zallavio.wordington.resources;

public final class R {
  private R() {
  }

  public static final class xml {
    public static final int network_security_config = 0x7f130002;

    public static final int provider_paths = 0x7f130003;

    private xml() {
    }
  }

  public static final class drawable {
    public static final int notification_small_icon = 0x7f08012c;

    private drawable() {
    }
  }
}
