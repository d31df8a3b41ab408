package com.obrodex.nsbmob.app.common.exception;

import com.obrodex.nsbmob.app.model.ErrorTextDto;

/**
 * The backend refused a call; the error texts it sent, if any, are in the ErrorTextDto.
 */
public class ApiException extends Exception {

    private final ErrorTextDto errorDto;

    public ApiException(ErrorTextDto errorDto) {
        this.errorDto = errorDto;
    }

    public ErrorTextDto getErrorDto() {
        return errorDto;
    }
}
