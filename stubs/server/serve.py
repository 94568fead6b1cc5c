# Stand-in for the app's two content servers (content.example, images.example): serves fixed JSON files from this folder.
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DIR = os.path.dirname(os.path.abspath(__file__))
ROUTES = {
    "/get_edit_with_kpop.php": "ad_list.json",
    "/www/quotesenglish/get_imgs.php": "img_list.json",
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        name = ROUTES.get(self.path.split("?")[0])
        if name is None:
            self.send_error(404)
            return
        with open(os.path.join(DIR, name), "rb") as f:
            body = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 80
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
