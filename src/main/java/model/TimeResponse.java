package model;

import annotations.FieldLabel;

import protocol.Envelope;

public class TimeResponse extends Envelope<TimeResponse.TimeBody> {
    public static class TimeBody{
        @FieldLabel("")
        public int time;
    }
}
