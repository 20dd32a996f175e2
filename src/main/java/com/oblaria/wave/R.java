package com.oblaria.wave;

public final class R {
	public static final class string {
		public static final int alarm_call = 2131755134;
		public static final int app_name = 2131755190;
	}

	public static final class attr {
		public static final int wave_button_color = 2130969771;
		public static final int wave_circle_color = 2130969772;
		public static final int wave_circle_padding = 2130969773;
		public static final int wave_text = 2130969777;
		public static final int wave_text_color = 2130969778;
		public static final int wave_text_size = 2130969779;
	}

	public static final class styleable {
		public static final int[] WaveViewButton = { 2130969771, 2130969772, 2130969773,
      														2130969777, 2130969778, 2130969779 };
		public static final int WaveViewButton_wave_button_color = 0;
		public static final int WaveViewButton_wave_circle_color = 1;
		public static final int WaveViewButton_wave_circle_padding = 2;
		public static final int WaveViewButton_wave_text = 3;
		public static final int WaveViewButton_wave_text_color = 4;
		public static final int WaveViewButton_wave_text_size = 5;
	}
}
