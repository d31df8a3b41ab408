package com.obrodex.nsbmob.app.service.ticket;

/**
 * The backend refused a ticket download (HTTP 403): the ticket may no longer be had on this device.
 */
class ForbiddenException extends Exception {
}
