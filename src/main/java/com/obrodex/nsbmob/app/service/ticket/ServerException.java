package com.obrodex.nsbmob.app.service.ticket;

/**
 * The backend answered a ticket download with an error status other than 403.
 */
class ServerException extends Exception {
}
