package model;

import annotations.FieldLabel;

import protocol.Envelope;

public class ErrorResponse extends Envelope<ErrorResponse.ErrorBody> {
    public static class ErrorBody{
        @FieldLabel("")
        public String message;
    }
}
